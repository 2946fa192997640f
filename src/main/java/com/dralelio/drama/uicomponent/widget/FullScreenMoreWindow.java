/*
 * A side panel for the full-screen player that lists either playback speeds or other episodes, as
 * chosen once by the showSpeed constructor flag. The constructor inflates the layout, builds a
 * vertical RecyclerView with exactly one of the two adapters, then configures the popup.
 * setMoreOperaData later fills the episode list. Tapping a row reports the choice through
 * OnFullScreenMoreListener, as a speed with its index or as the tapped OperaBean, then dismisses
 * the window.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.MorePageSpeedAdapter;
import com.dralelio.drama.adapter.MorePageVideoAdapter;
import com.dralelio.drama.model.OperaBean;

import java.util.Arrays;
import java.util.List;

public class FullScreenMoreWindow extends PopupWindow {
    public RecyclerView recyclerView;
    public MorePageVideoAdapter morePageVideoAdapter;
    public MorePageSpeedAdapter morePageSpeedAdapter;
    public OnFullScreenMoreListener onFullScreenMoreListener;

    public boolean showSpeed;

    /**
     * The two arrays run in parallel: the adapter shows speedText, and a click at index i reports
     * speedArray[i]. For example, tapping row 3 shows "1.25" and reports 1.25f.
     */
    public String[] speedText = new String[]{"3.0", "2.0", "1.5", "1.25", "1.0", "0.5"};
    public float[] speedArray = new float[]{3.0f, 2.0f, 1.5f, 1.25f, 1.0f, 0.5f};

    public FullScreenMoreWindow(Context context, boolean showSpeed) {
        super(context);
        // Must be assigned before setupRecyclerView, which reads it to choose the adapter and the
        // spacing.
        this.showSpeed = showSpeed;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.video_more_layout, null);
        recyclerView = view.findViewById(R.id.more_page_recycler);
        //设置 RecyclerView
        setupRecyclerView(context);
        setContentView(view);
        initAttr();
    }

    private void initAttr() {
        // Focusable, outside-touchable and with a background drawable set, so the panel is
        // dismissed by a tap outside or by the back key. It is 331dp wide and as tall as its
        // parent.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(SizeUtils.dp2px(331f));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.full_screen_item_anim);
    }

    private void setupRecyclerView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                addItemOffsets(outRect, view, parent);
            }
        });
        // Only one adapter is ever created. The null checks below attach a click listener to
        // whichever one exists.
        if (showSpeed) {
            recyclerView.setAdapter(morePageSpeedAdapter = new MorePageSpeedAdapter());
            morePageSpeedAdapter.setNewInstance(Arrays.asList(speedText));
        } else {
            recyclerView.setAdapter(morePageVideoAdapter = new MorePageVideoAdapter());
        }

        if (morePageSpeedAdapter != null) {
            morePageSpeedAdapter.setOnItemClickListener((adp, view, position) -> {
                if (onFullScreenMoreListener != null) {
                    // The row position indexes speedArray directly, so the adapter list and the
                    // array must keep the same order and length.
                    onFullScreenMoreListener.onSpeedChange(position, speedArray[position]);
                }
                dismiss();
            });
        }
        if (morePageVideoAdapter != null) {
            morePageVideoAdapter.setOnItemClickListener((adp, view, position) -> {
                // The bean is read before dismiss runs, and it is passed to the listener even when
                // there is no listener to receive it.
                OperaBean operaBean = morePageVideoAdapter.getItem(position);
                if (onFullScreenMoreListener != null) {
                    onFullScreenMoreListener.onPlayOpera(operaBean);
                }
                dismiss();
            });
        }
    }

    /**
     * In speed mode the episode adapter does not exist, so this call does nothing.
     */
    public void setMoreOperaData(List<OperaBean> operaBeanList) {
        if (morePageVideoAdapter != null) {
            morePageVideoAdapter.setNewInstance(operaBeanList);
        }
    }

    /**
     * Adds spacing above each row. In speed mode the first row gets 60dp and later rows 40dp. Row
     * 5, the last of the six speeds, also gets 20dp below it. In episode mode the first row gets
     * 26dp and later rows 5dp. A view with no adapter position (-1) is not 0, so it gets the
     * later-row spacing.
     */
    private void addItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);

        int left = outRect.left;
        int right = outRect.right;
        int top, bottom;
        top = outRect.top;
        bottom = outRect.bottom;
        if (showSpeed) {
            if (itemPosition == 0) {
                top += SizeUtils.dp2px(60f);
            } else {
                top += SizeUtils.dp2px(40f);
            }

            if (itemPosition == speedArray.length - 1) {
                bottom += SizeUtils.dp2px(20f);
            }
        } else {
            if (itemPosition == 0) {
                top += SizeUtils.dp2px(26f);
            } else {
                top += SizeUtils.dp2px(5f);
            }
        }
        outRect.set(left, top, right, bottom);
    }

    public void setOnFullScreenMoreListener(OnFullScreenMoreListener onFullScreenMoreListener) {
        this.onFullScreenMoreListener = onFullScreenMoreListener;
    }

    /**
     * Receives the panel's selection just before the panel closes itself.
     */
    public interface OnFullScreenMoreListener {

        /**
         * 剧集列表选择
         *
         * @param bean 剧集
         */
        void onPlayOpera(OperaBean bean);

        /**
         * 倍速列表选择
         *
         * @param position 坐标下标
         * @param speed    倍速值
         */
        void onSpeedChange(int position, float speed);
    }
}
