/*
 * Holder for one of two checks, built either from a single old password or from a mobile number
 * plus SMS code. The fields the chosen constructor does not set stay null.
 */
package com.alnevel.library.net.body.user;

public class CheckBody {

   /**
    * mobile : 手机号
    * smsCode : 1234
    */
   private String mobile;
   private String smsCode;
   /**
    * oldPassword : 密码
    */
   private String oldPassword;

   public CheckBody(String oldPassword) {
      this.oldPassword = oldPassword;
   }

   public CheckBody(String mobile, String smsCode) {
      this.mobile = mobile;
      this.smsCode = smsCode;
   }

   /**
    * Prints all three fields, so the ones left unset by the chosen constructor show as null.
    */
   @Override
   public String toString() {
      return "CheckBody{" +
              "mobile='" + mobile + '\'' +
              ", smsCode='" + smsCode + '\'' +
              ", oldPassword='" + oldPassword + '\'' +
              '}';
   }
}
