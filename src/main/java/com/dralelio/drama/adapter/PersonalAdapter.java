/*
 * Binds the personal-page menu. Each MenuBean supplies a title, an icon, an optional description
 * and a new-version badge, plus either a switch showing its on/off state or a trailing image. The
 * last row hides its divider, and isShow hides or shows the whole item layout.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.uicomponent.widget.SwitchButton;

import org.jetbrains.annotations.NotNull;

public class PersonalAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public PersonalAdapter() {
        super(R.layout.personal_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MenuBean item) {
        // getItemPosition looks the item up in the current data, and only the item at index size-1
        // loses its divider.
        int pos = getItemPosition(item);
        if (pos == getData().size() - 1) {
            helper.setGone(R.id.view_driver, true);
        } else {
            helper.setVisible(R.id.view_driver, true);
        }

        if (item.isShow()) {
            // setGone with false makes the layout VISIBLE, so a hidden row comes back when isShow
            // turns true.
            helper.setGone(R.id.layout_personal_item, false);
        } else {
            helper.setGone(R.id.layout_personal_item, true);
        }
        helper.setText(R.id.left_title, item.getTitle());
        helper.setImageResource(R.id.imv_icon, item.getImage());

        if (!TextUtils.isEmpty(item.getDec())) {
            helper.setGone(R.id.tv_dec, false);
            helper.setText(R.id.tv_dec, item.getDec());
        } else {
            helper.setGone(R.id.tv_dec, true);
        }

        if (item.isNewVer()) {
            helper.setVisible(R.id.img_new_version, true);
        } else {
            helper.setGone(R.id.img_new_version, true);
        }

        // Switch rows replace the trailing image with the SwitchButton, whose state is set from
        // isSwitchStatus on each bind.
        if (item.isSwitch()) {
            helper.setVisible(R.id.switch_item, true);
            helper.setGone(R.id.imv_personal, true);
            SwitchButton button = helper.getView(R.id.switch_item);
            if (item.isSwitchStatus()) {
                button.openButton();
            } else {
                button.closeButton();
            }
        } else {
            helper.setGone(R.id.switch_item, true);
            helper.setVisible(R.id.imv_personal, true);
        }

    }
}
