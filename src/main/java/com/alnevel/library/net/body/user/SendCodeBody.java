/*
 * Wraps a single mobile number string that is set by the constructor and shown by toString; there
 * are no accessors.
 */
package com.alnevel.library.net.body.user;

public class SendCodeBody {

   /**
    * mobile : 15300000000
    */

   private String mobile;

   public SendCodeBody(String mobile) {
      this.mobile = mobile;
   }

   @Override
   public String toString() {
      return "SendCodeBody{" +
              "mobile='" + mobile + '\'' +
              '}';
   }
}
