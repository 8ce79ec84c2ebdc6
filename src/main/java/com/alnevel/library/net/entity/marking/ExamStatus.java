package com.alnevel.library.net.entity.marking;

/**
 * 试卷状态
 */
public enum  ExamStatus {
   /**
    * 创建
    */
   EDITING(0),
   /**
    * 扫描上传
    */
   SCAN_UPLOAD(1),
   /**
    * 阅卷中
    */
   MARKING(2),
   /**
    * 已暂停
    */
   SUSPEND(3),
   /*已结束*/
   FINISHED(4),
   /**
    * 整卷阅完
    */
   COMPLETED(5),
   /**
    * 仲裁中
    */
   ARBITRATING(6);

   /**
    * The numeric code sent and received for each status, from 0 (EDITING) to 6 (ARBITRATING).
    */
   private int value = 0;

   ExamStatus(int value) {
      this.value = value;
   }

   /**
    * 0 returns EDITING; any value other than 0 and 2 to 6 returns SCAN_UPLOAD, negative numbers included.
    */
   public static ExamStatus valueOf(int value) {
      switch (value) {
         case 0:
            return ExamStatus.EDITING;
         case 2:
            return ExamStatus.MARKING;
         case 3:
            return ExamStatus.SUSPEND;
         case 4:
            return ExamStatus.FINISHED;
         case 5:
            return ExamStatus.COMPLETED;
         case 6:
            return ExamStatus.ARBITRATING;
         default:
            return ExamStatus.SCAN_UPLOAD;
      }
   }

   public int value() {
      return this.value;
   }

}
