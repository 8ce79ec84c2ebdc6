/*
 * Carries the three strings of a password change: the old password, the new one and its
 * confirmation. All three are fixed by the constructor, and there are no accessors. Nothing here
 * checks that the new password and its confirmation match.
 */
package com.alnevel.library.net.body.user;

public class ModifyPwBody {

   /**
    * oldPassword : 密码
    * password : 密码
    * passwordConfirm : 密码
    */

   private String oldPassword;
   private String password;
   private String passwordConfirm;

   public ModifyPwBody(String oldPassword, String password, String passwordConfirm) {
      this.oldPassword = oldPassword;
      this.password = password;
      this.passwordConfirm = passwordConfirm;
   }

   @Override
   public String toString() {
      return "ModifyPwBody{" +
              "oldPassword='" + oldPassword + '\'' +
              ", password='" + password + '\'' +
              ", passwordConfirm='" + passwordConfirm + '\'' +
              '}';
   }
}
