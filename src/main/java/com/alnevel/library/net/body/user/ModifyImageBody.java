/*
 * Holds an avatar URL and a teacher name, both fixed by the constructor. There are no getters or
 * setters, so toString is the only way the values are read here.
 */
package com.alnevel.library.net.body.user;

public class ModifyImageBody {

   /**
    * avatarUrl :
    * teacherName :
    */

   private String avatarUrl;
   private String teacherName;

   public ModifyImageBody(String avatarUrl, String teacherName) {
      this.avatarUrl = avatarUrl;
      this.teacherName = teacherName;
   }

   @Override
   public String toString() {
      return "ModifyImageBody{" +
              "avatarUrl='" + avatarUrl + '\'' +
              ", teacherName='" + teacherName + '\'' +
              '}';
   }
}
