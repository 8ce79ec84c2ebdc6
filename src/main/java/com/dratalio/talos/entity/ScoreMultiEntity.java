package com.dratalio.talos.entity;

import android.text.TextUtils;

import com.alnevel.library.bridge.core.adapter.MultiTypeAdapter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.dratalio.talos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the drawer menu or a key of the score keyboards: its icon (-1 for none), title, type,
 * position and whether it is selected. Two entries are equal when their titles are.
 */
public class ScoreMultiEntity implements MultiTypeAdapter.MultiItem {

    /**
     * title is public, yet equals and hashCode depend on it: changing it on an entry held in a set
     * or map breaks lookups.
     */
    public int icon;
    public String title;
    private int itemType;
    private int position;
    private boolean itemSelect;

    public ScoreMultiEntity(int icon, String title, int itemType, int position, boolean itemSelect) {
        this.icon = icon;
        this.title = title;
        this.itemType = itemType;
        this.position = position;
        this.itemSelect = itemSelect;
    }

    /**
     * The drawer menu: header (type 0), rows 1 to 12 (type 3, keyed on their position by
     * ScoreMenuAdapter) and a footer (type 1) naming the task.
     */
    public static List<ScoreMultiEntity> getScoreDrawerMenu(int taskType, boolean review, boolean check, boolean landscape, boolean advanced) {
        // With 12 row titles the menu holds 14 entries: the header at position 0, rows at 1 to 12
        // and the footer at 13.
        List<ScoreMultiEntity> menu = new ArrayList<>();
        menu.add(new ScoreMultiEntity(-1, ToastUtil.getString(R.string.score_menu_title), 0, 0, false));
        String[] titles = ToastUtil.getStringArray(R.array.score_menu_rows);
        for (int i = 0; i < titles.length; i++) {
            menu.add(new ScoreMultiEntity(-1, titles[i], 3, i + 1, false));
        }
        // review takes priority over check, and check over taskType. taskType 5 gives the fill
        // footer; any other value gives the answer footer.
        int footer = review ? R.string.score_menu_footer_review : check ? R.string.score_menu_footer_check
                : taskType == 5 ? R.string.score_menu_footer_fill : R.string.score_menu_footer_answer;
        menu.add(new ScoreMultiEntity(-1, ToastUtil.getString(footer), 1, titles.length + 1, false));
        return menu;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }

    /**
     * Only the title counts: icon, type, position and selection are ignored, and two null titles
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ScoreMultiEntity && TextUtils.equals(title, ((ScoreMultiEntity) o).title);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null title hashes to 0, the same for every entry without a title.
        return title == null ? 0 : title.hashCode();
    }
}
