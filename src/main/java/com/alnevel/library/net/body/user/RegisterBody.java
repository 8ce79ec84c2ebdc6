/*
 * Holds the four strings of a registration (mobile, check code, password and confirmation), each
 * set once by the constructor and read here only by toString.
 */
package com.alnevel.library.net.body.user;

public class RegisterBody {

   /**
    * checkCode : 1234
    * mobile : 手机号
    * password : 密码
    * passwordConfirm : 密码
    */

   private String checkCode;
   private String mobile;
   private String password;
   private String passwordConfirm;

   /**
    * Takes mobile first and checkCode second, the reverse of the field order, and all four
    * parameters are String, so swapped arguments compile silently.
    */
   public RegisterBody(String mobile, String checkCode, String password, String passwordConfirm) {
      this.checkCode = checkCode;
      this.mobile = mobile;
      this.password = password;
      this.passwordConfirm = passwordConfirm;
   }

   @Override
   public String toString() {
      return "RegisterBody{" +
              "checkCode='" + checkCode + '\'' +
              ", mobile='" + mobile + '\'' +
              ", password='" + password + '\'' +
              ", passwordConfirm='" + passwordConfirm + '\'' +
              '}';
   }
}
