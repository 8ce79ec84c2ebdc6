/*
 * Offers every score up to the topic's full marks in a five-column grid split into bands, with one
 * tab for each band the score reaches. show stores the score and the decimal flag as arguments.
 * onCreateView sets up the tabs and the grid and shows the first band, and showBand refills the
 * grid from ScoreHelper each time a tab is tapped. A tapped score goes to the parent fragment when
 * it implements OnScoreSelectListener, and the dialog closes either way.
 */
package com.dratalio.talos.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.factory.ScoreHelper;
import com.alnevel.library.bridge.core.BaseDialogFragment;

/**
 * "More" scores: every score of the topic in bands of 0-19, 20-39 and 40 up; a tap scores with it.
 * The host is the parent fragment, which implements OnScoreSelectListener.
 */
public class AnswerScoreMoreDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_answer_more_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.dialog_answer_score_more_left_tv)
    AppCompatTextView mLeftTv;
    @BindView(R.id.dialog_answer_score_more_center_tv)
    AppCompatTextView mCenterTv;
    @BindView(R.id.dialog_answer_score_more_right_tv)
    AppCompatTextView mRightTv;
    @BindView(R.id.dialog_answer_bottom_view)
    LinearLayout mBottomView;

    private RecyclerAdapter<String> adapter;

    /**
     * Implemented by the fragment that shows this dialog; from here onScoreClick receives the
     * tapped view, its grid position and its label.
     */
    public interface OnScoreSelectListener {
        void onScoreClick(View view, int current, String score);

        void onSubmitError(int current);
    }

    /**
     * The values go into the fragment's arguments so they can be read back when the dialog is
     * recreated. Pass a fragment's child fragment manager if the listener should be reached, since
     * getParentFragment is null otherwise.
     */
    public static void show(FragmentManager manager, double topicScore, boolean hasDecimal) {
        Bundle args = new Bundle();
        args.putDouble("topicScore", topicScore);
        args.putBoolean("hasDecimal", hasDecimal);
        AnswerScoreMoreDialog dialog = new AnswerScoreMoreDialog();
        dialog.setArguments(args);
        dialog.show(manager, "AnswerScoreMoreDialog");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.grade_dialog_answer_score_more;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        double topicScore = arguments.getDouble("topicScore");
        // One band is shown without tabs; the tabs show as many bands as the score reaches.
        mBottomView.setVisibility(topicScore < 20 ? View.GONE : View.VISIBLE);
        // For a score of 35 the tabs show, but only left and center, so bands 0 and 1 are the ones
        // that can be reached.
        mRightTv.setVisibility(topicScore < 40 ? View.GONE : View.VISIBLE);
        // Five scores per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new RecyclerAdapter<String>()
                .bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.grade_item_score_board_key_board)
                .setOnXBindListener(this::bindScore)
                .setOnItemClickListener(this::onScoreClick);
        recyclerView.setAdapter(adapter);
        // The adapter must be built before this call, because showBand fills it.
        showBand(0);
        return view;
    }

    /**
     * Marks the tab of the band and replaces the grid with that band's labels; removeAll comes
     * first so the labels of the previous band do not pile up.
     */
    private void showBand(int band) {
        mLeftTv.setSelected(band == 0);
        mCenterTv.setSelected(band == 1);
        mRightTv.setSelected(band == 2);
        adapter.removeAll();
        adapter.addAll(ScoreHelper.scoreLabels(band, arguments.getDouble("topicScore"), arguments.getBoolean("hasDecimal")));
    }

    private void bindScore(RecyclerViewHolder holder, int position, String score) {
        holder.setText(R.id.answer_score_bottom_recycler_text, score);
    }

    private void onScoreClick(View view, int position, String score) {
        // Without a listening parent fragment the tap only dismisses the dialog.
        if (getParentFragment() instanceof OnScoreSelectListener) {
            ((OnScoreSelectListener) getParentFragment()).onScoreClick(view, position, score);
        }
        dismiss();
    }

    @OnClick({R.id.dialog_answer_score_more_left_tv, R.id.dialog_answer_score_more_center_tv,
            R.id.dialog_answer_score_more_right_tv, R.id.dialog_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_answer_score_more_left_tv:
                showBand(0);
                break;
            case R.id.dialog_answer_score_more_center_tv:
                showBand(1);
                break;
            case R.id.dialog_answer_score_more_right_tv:
                showBand(2);
                break;
            // Reached by dialog_finish, the one other bound id.
            default:
                dismiss();
                break;
        }
    }
}
