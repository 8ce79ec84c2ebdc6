/*
 * Static helpers for the scoring screen. They turn a task record's state into score text, check
 * typed scores against a record, convert between sub-question rows and score strings, and assemble
 * the submit body from ScoreActivity state. Rows come from buildQuestions; fractionsToStrings,
 * sumFractions and allFractionsFilled read them back, and parseFraction counts blank, "?" and 满分
 * entries as 0. buildSubmitBody calls buildStudents. No state is kept between calls.
 */
package com.dratalio.talos.score.dialog;

import android.text.TextUtils;

import com.dratalio.talos.R;
import com.dratalio.talos.entity.QuestionEntity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分页面分数相关逻辑
 */
public class MarkingScores {

    /**
     * 格式化主观题分数展示文本
     *
     * @param bean                      阅卷任务单条记录
     * @param isShowUnknownWhenSuspend  status为0且problemStatus为0时是否显示"未知"（true=显示"未知"，false=显示空串）
     * @return  展示用字符串；去掉末尾的".0"（如"5.0"->"5"）
     */
    public static String formatScore(MarkingTaskTurnEntity bean, boolean isShowUnknownWhenSuspend) {
        // A null record yields a plain empty string, not a resource string.
        if (bean == null) {
            return "";
        }

        String text;
        // problemStatus 1 is checked first, so the stored score is shown whatever status and
        // isProblem hold.
        if (bean.getProblemStatus() == 1) {
            text = String.valueOf(bean.getScoring());

        } else if (bean.getStatus() == 0) {
            // 无成绩时的占位显示
            if (bean.getProblemStatus() == 0 && isShowUnknownWhenSuspend) {
                text = ToastUtil.getString(R.string.grade_unknown);
            } else {
                text = ToastUtil.getString(R.string.str_empty);
            }
        } else {
            // 问题卷显示"未知"
            if (bean.getIsProblem() == 1) {
                text = ToastUtil.getString(R.string.grade_unknown);
            } else {
                // 显示实际分数
                text = String.valueOf(bean.getScoring());
            }
        }

        // The suffix is also cut from resource strings; "12.0" becomes "12", while "12.5" stays.
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }


    /**
     * 判断用户输入分数是否与记录的分数相符
     * <p>
     * 记录为空、输入为空或以"满分"开头时返回 true；
     * checkStatus 为 false 或记录状态为0时返回 false；
     * 其余情况按状态比较输入与记录分数，"?" 按0分处理。
     *
     * @param previous      阅卷任务记录（为null时不检查）
     * @param current       当前用户输入的分数
     * @param checkStatus   是否按记录状态判断
     * @param ignoreEqual   是否跳过开头的相等判断
     * @return              true=相符，false=不相符
     */
    public static boolean matchesScore(MarkingTaskTurnEntity previous, String current, boolean checkStatus,
                                       boolean ignoreEqual) {
        if (previous == null || TextUtils.isEmpty(current)) {
            return true;
        }
        // 相等时直接返回相符
        if (!ignoreEqual && TextUtils.equals(current, NumberUtil.formatNumber(previous.getScoring()))) {
            // With ignoreEqual false, an exact match returns true here even when checkStatus is
            // false or status is 0, cases the later branches would reject.
            return true;
        }
        // 空串或满分输入，视为相符
        if (TextUtils.isEmpty(current) || current.startsWith("满分")) {
            return true;
        }

        // 不检查状态或状态为0时，视为不相符
        if (!checkStatus || previous.getStatus() == 0) {
            // Reached only for input that is neither empty nor 满分-prefixed and, if compared,
            // unequal to the stored score. For example, checkStatus false with a differing input
            // returns false.
            return false;
        }
        // 问题卷且problemStatus为0、status不为1时不相符
        else if (previous.getIsProblem() == 1 && previous.getProblemStatus() == 0
                && previous.getStatus() != 1) {
            // Status 1 is exempt from this rejection: isProblem 1, problemStatus 0 and status 2
            // count as mismatched, but status 1 goes on to the comparison.
            return false;
        }
        else if (previous.getStatus() == 1
                || previous.getProblemStatus() == 1) {
            // "?" 按0分处理
            if (TextUtils.equals("?", current)) {
                // "?" counts as 0, so it matches only a recorded score of 0.
                return TextUtils.equals("0", NumberUtil.formatNumber(previous.getScoring()));
            }
            // 比较当前分数与记录分数是否相等
            return TextUtils.equals(current, NumberUtil.formatNumber(previous.getScoring()));
        }
        // 其他状态，直接比较分数
        return TextUtils.equals(current, NumberUtil.formatNumber(previous.getScoring()));
    }

    /**
     * 将小题分数转为字符串列表
     */
    public static List<String> fractionsToStrings(List<QuestionEntity> bean) {
        // Each row goes through parseFraction and then String.valueOf(double), so ["3", "?",
        // "2.5"] becomes ["3.0", "0.0", "2.5"]; other non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        List<String> fractions = new ArrayList<>();
        if (ToastUtil.isEmpty(bean)) {
            return fractions;
        }
        for (int i = 0; i < bean.size(); i++) {
            fractions.add(String.valueOf(parseFraction(bean.get(i).getFraction())));
        }
        return fractions;
    }

    /**
     * 校验小题分数是否都已填写
     */
    public static boolean allFractionsFilled(List<QuestionEntity> questionEntities) {
        // Only blank fractions fail, so "?" counts as filled. An empty list returns true, and a
        // null list throws NullPointerException in the loop.
        for (QuestionEntity bean : questionEntities) {
            if (TextUtils.isEmpty(bean.getFraction())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 找出当前选中的小题下标
     */
    public static int selectedItemIndex(List<QuestionEntity> list) {
        // Returns the first selected row, or -1 when no row is selected, as after buildQuestions
        // with useEntityFraction set.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isItemSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据topicId查找题目下标
     */
    public static int indexOfTopic(String topicNumLabel, List<MarkingTopicsEntity> topics) {
        // The label is matched against getTopicId. TextUtils.equals also treats two nulls as
        // equal.
        for (int i = 0; i < topics.size(); i++) {
            if (TextUtils.equals(topicNumLabel, topics.get(i).getTopicId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据topicId查找题目
     */
    public static MarkingTopicsEntity findTopic(String topicId, List<MarkingTopicsEntity> topics) {
        // Uses the same match rule as indexOfTopic and returns the first match, or null when there
        // is none.
        for (int i = 0; i < topics.size(); i++) {
            if (TextUtils.equals(topicId, topics.get(i).getTopicId())) {
                return topics.get(i);
            }
        }
        return null;
    }

    /**
     * 组装阅卷提交的student列表
     */
    private static List<MarkingSubmitBody.StudentsBean> buildStudents(ScoreActivity ctx, boolean isSubjective,
                                       String scoreText, List<String> fractions) {
        // Subjective submits add one entry per turn from ctx.getTurns(), all sharing the parsed
        // score and the same fractions list instance, with the second argument taken from
        // ctx.isBatch(). Otherwise a single entry is built for the current turn, its second
        // argument 1 when scoreText equals the grade_unknown string.
        List<MarkingSubmitBody.StudentsBean> result = new ArrayList<>();
        if (isSubjective) {
            for (MarkingTaskTurnEntity entity : ctx.getTurns()) {
                result.add(new MarkingSubmitBody.StudentsBean(
                        entity.getBatchNo(),
                        ctx.isBatch() ? 1 : 0,
                        NumberUtil.parseNumber(scoreText), fractions, entity.getStudentId()));
            }
        } else {
            boolean unknown = TextUtils.equals(scoreText, ToastUtil.getString(R.string.grade_unknown));
            result.add(new MarkingSubmitBody.StudentsBean(
                    ctx.getCurrentTurn().getBatchNo(),
                    unknown ? 1 : 0,
                    NumberUtil.parseNumber(scoreText), fractions, ctx.getCurrentTurn().getStudentId()));
        }
        return result;
    }

    /**
     * 组装最终提交实体
     */
    public static MarkingSubmitBody buildSubmitBody(ScoreActivity ctx, boolean isSubjective,
                                                    String scoreText, List<String> fractions) {
        // The duration is scaled by 1000 with a floor: 12 gives 12000, while 0 or a negative value
        // gives 1000, the same as 1.
        long scoreTime = ctx.getDuration() <= 0L ? 1000L : 1000L * ctx.getDuration();
        MarkingSubmitBody body = new MarkingSubmitBody(ctx.getTaskId(), scoreTime, ctx.getSubmitType(),
                ctx.getMarkingUserId(),
                buildStudents(ctx, isSubjective, scoreText, fractions));
        // The progress of the scored topic is asked for right after the submit.
        body.setExamId(ctx.getExamId());
        body.setSubjectId(ctx.getSubjectId());
        body.setTopicId(ctx.getTopicId());
        return body;
    }

    /**
     * 组装小题列表
     * useEntityFraction 为 true 时分数取满分值
     */
    public static List<QuestionEntity> buildQuestions(List<String> objectiveQuestions,
                                                      List<String> objectiveScoring,
                                                      boolean useEntityFraction) {
        // There are three cases. With useEntityFraction set and questions present, each score
        // equals its full score and no row is selected. With no scoring, scores are blank and row
        // 0 is selected. Otherwise scores come from objectiveScoring. For example, questions
        // ["5","3"] and no scoring give (1) blank/5, selected, and (2) blank/3.
        List<QuestionEntity> list = new ArrayList<>();
        if (ToastUtil.isEmpty(objectiveQuestions) && ToastUtil.isEmpty(objectiveScoring)) {
            return list;
        }

        if (useEntityFraction && !ToastUtil.isEmpty(objectiveQuestions)) {
            for (int i = 0; i < objectiveQuestions.size(); i++) {
                list.add(new QuestionEntity("(" + (i + 1) + ")", objectiveQuestions.get(i),
                        objectiveQuestions.get(i), false));
            }
        } else if (ToastUtil.isEmpty(objectiveScoring)) {
            for (int i = 0; i < objectiveQuestions.size(); i++) {
                list.add(new QuestionEntity("(" + (i + 1) + ")", "",
                        objectiveQuestions.get(i), i == 0));
            }
        } else {
            // Rows follow objectiveScoring's length and each reads objectiveQuestions at the same
            // index, so objectiveQuestions needs at least as many entries.
            for (int i = 0; i < objectiveScoring.size(); i++) {
                list.add(new QuestionEntity("(" + (i + 1) + ")", objectiveScoring.get(i),
                        objectiveQuestions.get(i), i == 0));
            }
        }
        return list;
    }

    /**
     * 汇总小题分数
     */
    public static double sumFractions(List<QuestionEntity> bean) {
        // Uses parseFraction, so blank, "?" and 满分 rows add 0; "3", "", "2.5" sums to 5.5.
        double total = 0;
        for (QuestionEntity data : bean) {
            total += parseFraction(data.getFraction());
        }
        return total;
    }

    /**
     * 解析分数字符为double，空/问号/以"满分"开头为0
     */
    public static double parseFraction(String fraction) {
        // isEmpty runs first, so a null fraction returns 0 before startsWith could dereference it.
        if (TextUtils.isEmpty(fraction) || TextUtils.equals(fraction, "?") || fraction.startsWith("满分")) {
            return 0;
        }
        return Double.valueOf(fraction);
    }

    /**
     * replayScoreNum 为0时返回1，否则返回3
     */
    public static int markingModeOf(int replayScoreNum) {
        // Any nonzero count, negative included, gives 3.
        return replayScoreNum == 0 ? 1 : 3;
    }

    /**
     * 两个状态相同时返回0，否则返回2
     */
    public static int statusCodeOf(int status, int other) {
        // Argument order doesn't matter: (2, 2) gives 0, while (1, 2) and (2, 1) give 2.
        return other == status ? 0 : 2;
    }
}
