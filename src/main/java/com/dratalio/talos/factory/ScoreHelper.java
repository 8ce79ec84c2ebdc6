/*
 * Builds and stores the score choices for a topic through DaoManager and turns stored rows into
 * ScoreMultiEntity lists for display. saveScore creates two rows for a topic: a step-score row of
 * six fixed items and a keyboard row listing the scores from 0 to the topic score.
 * buildScoreEntries reads the step-score row and buildFullScoreEntries reads the keyboard row, and
 * each returns an empty list when its row is missing. scoreLabels and scoreEntries build score
 * lists without touching storage.
 */
package com.dratalio.talos.factory;

import com.android.library.db.DaoManager;
import com.android.library.db.entity.KeyboardEntity;
import com.android.library.db.entity.ScoreItem;
import com.android.library.db.entity.StepScoreDbEntity;
import com.dratalio.talos.R;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreHelper {

    /**
     * Acts only when no keyboard row exists for the topic, so repeated calls add nothing; an
     * existing keyboard row also stops the step-score row from being created.
     */
    public static void saveScore(String topicId, double topicScore) {
        KeyboardEntity dbEntity = DaoManager.findKeyboard(topicId);
        if (ToastUtil.isNull(dbEntity)) {
            insertDefaultEntry(topicId);
            insertScoreEntry(topicId, topicScore);
        }

    }

    private static void insertDefaultEntry(String topicId) {
        StepScoreDbEntity entity = new StepScoreDbEntity();
        entity.setTopicId(topicId);
        entity.setScoreList(defaultScoreEntries());
        DaoManager.saveStepScore(entity);
    }

    /**
     * The default and current lists come from two separate calls, so they are different list
     * objects and changing one leaves the other as built.
     */
    private static void insertScoreEntry(String topicId, double topicScore) {
        boolean hasDecimal = NumberUtil.isDecimal(topicScore);
        KeyboardEntity entity = new KeyboardEntity();
        entity.setTopicId(topicId);
        entity.setDefaultScoreList(scoreEntriesWithHalf(topicScore, hasDecimal));
        entity.setScoreList(scoreEntriesWithHalf(topicScore, hasDecimal));
        entity.setHasDecimal(hasDecimal);
        entity.setHasReverse(false);
        entity.setTopicScore(topicScore);
        DaoManager.saveKeyboard(entity);
    }

    /**
     * With neither flag set, a "?" entry takes position 0 and the stored items start at 1;
     * otherwise they start at 0. For the six default items with both flags false, this gives "?"
     * at 0, the custom item at 1 with 104 as its third argument, and "1" to "5" at 2 to 6 with
     * -11, each keeping its stored selection.
     */
    public static ArrayList<ScoreMultiEntity> buildScoreEntries(String topicId, boolean hasCustomize, boolean hasClear) {
        StepScoreDbEntity scoreEntity = DaoManager.findStepScore(topicId);
        ArrayList<ScoreMultiEntity> scoreEntities = new ArrayList<>();
        if (scoreEntity == null) return scoreEntities;
        List<ScoreItem> scoreEntries = scoreEntity.getScoreList();
        if (!hasCustomize && !hasClear) {
            //第0个固定为问号
            scoreEntities.add(new ScoreMultiEntity(-1, "?", 101, 0, false));
        }
        if (scoreEntries != null) {
            int index = hasCustomize || hasClear ? 0 : 1;
            for (int i = 0; i < scoreEntries.size(); i++) {
                ScoreMultiEntity entity = new ScoreMultiEntity(-1, scoreEntries.get(i).getValue(),
                        i == 0 ? 104 : -11,
                        i + index, scoreEntries.get(i).isSelected());
                scoreEntities.add(entity);
            }
        }
        return scoreEntities;
    }

    /**
     * The offset is 1 only when both flags are set and 2 otherwise, and every entry starts
     * unselected. Select-list items are added first, then the keyboard items that contains() does
     * not already find, so the matching of duplicates follows ScoreMultiEntity.equals.
     */
    public static ArrayList<ScoreMultiEntity> buildFullScoreEntries(String topicId, boolean hasCustomize, boolean hasClear) {
        KeyboardEntity scoreDbEntity = DaoManager.findKeyboard(topicId);
        ArrayList<ScoreMultiEntity> scoreEntities = new ArrayList<>();
        if (scoreDbEntity == null) return scoreEntities;
        List<ScoreItem> scoreEntries = scoreDbEntity.getScoreList();
        List<ScoreItem> selectList = scoreDbEntity.getSelectList();

        if (!hasCustomize && !hasClear) {
            scoreEntities.add(new ScoreMultiEntity(-1, "?", 101, 0, false));
        }
        scoreEntities.add(new ScoreMultiEntity(-1, "满分", 102, 1, false));

        int index = hasCustomize && hasClear ? 1 : 2;
        if (selectList != null) {
            for (int i = 0; i < selectList.size(); i++) {
                scoreEntities.add(new ScoreMultiEntity(-1, selectList.get(i).getValue(), -11, i + index, false));
            }
        }

        for (int i = 0; i < scoreEntries.size(); i++) {
            ScoreMultiEntity entity = new ScoreMultiEntity(-1, scoreEntries.get(i).getValue(),
                    -11, i + index, false);
            if (!scoreEntities.contains(entity)) {
                scoreEntities.add(entity);
            }
        }
        return scoreEntities;

    }

    /**
     * Six unselected items: the custom-score text first, then "1" to "5".
     */
    private static List<ScoreItem> defaultScoreEntries() {
        ArrayList<ScoreItem> scoreEntrs = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            scoreEntrs.add(new ScoreItem(i == 0 ? ToastUtil.getString(R.string.score_custom_txt) : String.valueOf(i), false));
        }
        return scoreEntrs;
    }

    /**
     * A half step follows each whole number below topicScore when hasDecimal is set; for 2.5 this
     * yields 0, 0.5, 1, 1.5, 2, 2.5, and for 3 without half steps it yields 0, 1, 2, 3.
     */
    private static List<ScoreItem> scoreEntriesWithHalf(double topicScore, boolean hasDecimal) {
        List<ScoreItem> scoreEntrs = new ArrayList<>();
        for (int i = 0; i <= topicScore; i++) {
            scoreEntrs.add(new ScoreItem(String.valueOf(i), false));
            if (hasDecimal && i < topicScore) {
                scoreEntrs.add(new ScoreItem(String.valueOf(i + 0.5), false));
            }
        }
        return scoreEntrs;
    }

    // type 0 covers scores below 20, type 1 from 20 to below 40, type 2 from 40 up to the topic score
    public static List<String> scoreLabels(int type, double topicScore, boolean hasDecimal) {
        List<String> scoreEntrs = new ArrayList<>();
        switch (type) {
            case 0: {
                // Caps the range at 19, or 19.5 with half steps, once topicScore reaches 20; for
                // 25 with hasDecimal this lists 0, 0.5 and so on up to 19, 19.5.
                double maxScore = topicScore < 20 ? topicScore : (!hasDecimal ? 19 : 19.5);
                double i = 0;
                while (i <= maxScore) {
                    // The int cast writes whole labels as "3" rather than "3.0", while half labels
                    // come from the double, as "3.5".
                    scoreEntrs.add(String.valueOf((int) i));
                    if (hasDecimal && i < maxScore) {
                        scoreEntrs.add(String.valueOf(i + 0.5));
                    }
                    i++;
                }
                break;
            }
            case 1: {
                double maxScore = topicScore < 40 ? topicScore : (!hasDecimal ? 39 : 39.5);
                // Starts at 20 whatever topicScore is, so a topic score below 20 yields no labels.
                double i = 20;
                while (i <= maxScore) {
                    scoreEntrs.add(String.valueOf((int) i));
                    if (hasDecimal && i < maxScore) {
                        scoreEntrs.add(String.valueOf(i + 0.5));
                    }
                    i++;
                }
                break;
            }
            case 2: {
                double i = 40;
                while (i <= topicScore) {
                    scoreEntrs.add(String.valueOf((int) i));
                    if (hasDecimal && i < topicScore) {
                        scoreEntrs.add(String.valueOf(i + 0.5));
                    }
                    i++;
                }
                break;
            }
            // Any other type returns an empty list.
            default:
                break;
        }
        return scoreEntrs;
    }

    /**
     * Always adds half steps, with no flag; for 2 this yields 0, 0.5, 1, 1.5, 2.
     */
    public static List<ScoreItem> scoreEntries(double topicScore) {
        List<ScoreItem> scoreEntrs = new ArrayList<>();
        for (int i = 0; i <= topicScore; i++) {
            scoreEntrs.add(new ScoreItem(String.valueOf(i), false));
            if (i < topicScore) {
                scoreEntrs.add(new ScoreItem(String.valueOf(i + 0.5), false));
            }
        }
        return scoreEntrs;
    }
}
