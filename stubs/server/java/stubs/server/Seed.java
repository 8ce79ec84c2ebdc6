/*
 * Stand-in for the app's marking server (for tests and the start command): the seed data model.
 * Read from stubs/server/seed.json with Gson at every start, then held and changed in memory only.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Seed {

    /** ExamStatus's names, by its values 0-6. */
    static final String[] STATUS_NAMES = {"创建", "扫描上传", "阅卷中", "已暂停", "已结束", "整卷阅完", "仲裁中"};

    List<Teacher> teachers = new ArrayList<>();
    Version version;
    /** Institutions. */
    List<Lessee> lessees = new ArrayList<>();
    List<Exam> exams = new ArrayList<>();
    /** Each teacher's task in one subject of an exam: what is shown and which students of which topics are theirs. */
    List<Task> tasks = new ArrayList<>();
    /** Scores given before the start; the server keeps them and the new ones by mode/exam/subject/topic/student. */
    List<Score> scores = new ArrayList<>();

    static final class Teacher {
        String mobile;
        String password;
        String teacherName;
        String roleName;
        /** A path under the server's static/ folder, or a full URL once the app has changed it. */
        String avatarUrl;
    }

    /** What the app-upgrade check answers; fileUrl is a path under static/. */
    static final class Version {
        String versionNumber;
        String changeLog;
        String forceUpdate;
        String fileUrl;
    }

    static final class Lessee {
        int lesseeId;
        String lesseeName;
    }

    static final class Exam {
        String examId;
        String examName;
        int type;
        String typeName;
        int grade;
        String gradeName;
        int lesseeId;
        String beginTime;
        String endTime;
        String detailText;
        List<Subject> subjects = new ArrayList<>();
    }

    static final class Subject {
        int subjectId;
        String subjectName;
        /** An ExamStatus value: 1-3 and 6 are to do, 4-5 finished. */
        int status;
        List<Topic> topics = new ArrayList<>();
        List<Student> students = new ArrayList<>();
    }

    static final class Topic {
        String topicId;
        String topicNo;
        String topicNoText;
        double topicScore;
        /** 5 = fill-in-the-blank. */
        int topicType;
        String topicTypeName;
        /** 0 = planned amounts (planNum counts), otherwise free. */
        int markingMode;
        String markingModeName;
        int topicOption;
        /** Full marks of the sub-questions; empty when the topic has none. */
        List<String> smallQuestionList = new ArrayList<>();
        String topicAnswer;
        /** Which of a student's sheets holds the answer to this topic. */
        int page;
    }

    static final class Student {
        String studentId;
        String studentName;
        String studentExamNo;
        /** The scanned answer-sheet pages, paths under static/. */
        List<String> sheets = new ArrayList<>();
    }

    static final class Task {
        String mobile;
        String examId;
        int subjectId;
        boolean showMarkingNum;
        boolean showArbitrateNum;
        boolean showProblemNum;
        boolean showMarkingBtn;
        boolean showArbitrateBtn;
        boolean showProblemBtn;
        List<Allot> marking = new ArrayList<>();
        List<Allot> arbitrate = new ArrayList<>();
        List<Allot> problem = new ArrayList<>();

        /** The allotments of one mode: "marking", "arbitrate" or "problem". */
        List<Allot> allots(String mode) {
            if (mode.equals("arbitrate")) {
                return arbitrate;
            }
            return mode.equals("problem") ? problem : marking;
        }
    }

    /** The students of one topic given to one teacher; planNum 0 means as many as given. */
    static final class Allot {
        String topicId;
        List<String> students = new ArrayList<>();
        int planNum;

        int plan() {
            return planNum > 0 ? planNum : students.size();
        }
    }

    static final class Score {
        String mode;
        String examId;
        int subjectId;
        String topicId;
        String studentId;
        /** The teacher who gave it. */
        String mobile;
        String scoring;
        /** Sent back to the teacher to mark again. */
        boolean rejected;
        /** When it was given ("yyyy-MM-dd HH:mm:ss"); null for a seeded score without one. */
        String markingTime;

        String key() {
            return key(mode, examId, subjectId, topicId, studentId);
        }

        static String key(String mode, String examId, int subjectId, String topicId, String studentId) {
            return mode + "/" + examId + "/" + subjectId + "/" + topicId + "/" + studentId;
        }
    }

    static Seed load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Seed.class);
        }
    }

    Teacher teacher(String mobile) {
        for (Teacher t : teachers) {
            if (t.mobile.equals(mobile)) {
                return t;
            }
        }
        return null;
    }

    Exam exam(String examId) {
        for (Exam e : exams) {
            if (e.examId.equals(examId)) {
                return e;
            }
        }
        return null;
    }

    static Subject subject(Exam exam, int subjectId) {
        for (Subject s : exam.subjects) {
            if (s.subjectId == subjectId) {
                return s;
            }
        }
        return null;
    }

    static Topic topic(Subject subject, String topicId) {
        for (Topic t : subject.topics) {
            if (t.topicId.equals(topicId)) {
                return t;
            }
        }
        return null;
    }

    Lessee lessee(int lesseeId) {
        for (Lessee l : lessees) {
            if (l.lesseeId == lesseeId) {
                return l;
            }
        }
        return null;
    }

    /** The teacher's task in this subject of this exam, or null. */
    Task task(String mobile, String examId, int subjectId) {
        for (Task t : tasks) {
            if (t.mobile.equals(mobile) && t.examId.equals(examId) && t.subjectId == subjectId) {
                return t;
            }
        }
        return null;
    }
}
