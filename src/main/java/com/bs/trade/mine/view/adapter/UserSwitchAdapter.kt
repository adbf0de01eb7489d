/*
 * Lists the saved user accounts for switching. Each row shows the nickname, then either the stock
 * account or a status text, then a masked login name, a mark toggle and a state badge. Tapping the
 * mark flips isMark, stores the whole list as JSON under LOGGED_IN_USERS in UserPrefs and redraws.
 * The row whose userId matches AccountHelper.getUserId() gets the current-user overlay, and other
 * rows show a re-login hint when they have no session.
 */
package com.bs.trade.mine.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tellabex.common.utils.JsonUtils
import com.bs.trade.R
import com.bs.trade.main.bean.UserBean
import com.bs.trade.main.constant.AccountStatus
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.regex.Pattern

/**
 * @describe 切换用户适配器
 */
class UserSwitchAdapter : LoadMoreBaseAdapter<UserBean>(R.layout.item_switch_user, null) {
    override fun convert(holder: BaseViewHolder?, item: UserBean?) {
        if (holder == null || item == null) {
            return
        }

        holder.setText(R.id.tv_name, item.nickName)
        // The account number is shown only for the OPEN_SUCCESS status; any other status code
        // shows its description instead.
        holder.setText(R.id.tvCustomerNum, if (AccountStatus.OPEN_SUCCESS.code == item.openStatus) {
            item.stockAccount
        } else {
            AccountStatus.getDescriptionByCode(item.openStatus)
        })
        val userName = getMaskedUserName(item.loginUserName, item.phone, item.email)
        holder.setText(R.id.tvUserName, userName)
        val ivMark = holder.getView<ImageView>(R.id.ivMark)
        ivMark.setImageResource(if (item.isMark) {
            R.drawable.icon_marked
        } else {
            R.drawable.icon_unmarked
        })
        ivMark.setOnClickListener {
            item.isMark = !item.isMark
            // The whole list is saved so the stored users keep every row's mark flag, not only
            // this one.
            UserPrefs.saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(mData))
            notifyDataSetChanged()
        }

        val tvCurrentUser = holder.getView<TextView>(R.id.tvCurrentUser)
        val tvNeedReLogin = holder.getView<TextView>(R.id.tvNeedReLogin)
        val flCurrentUserMask = holder.getView<FrameLayout>(R.id.flCurrentUserMask)
        // There are three states: current user (overlay and label), no session (re-login hint
        // only), or a stored session (nothing shown).
        if (item.userId == AccountHelper.getUserId()) {
            flCurrentUserMask.visibility = View.VISIBLE
            tvCurrentUser.visibility = View.VISIBLE
            tvNeedReLogin.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(item.session)) {
                flCurrentUserMask.visibility = View.GONE
                tvCurrentUser.visibility = View.GONE
                tvNeedReLogin.visibility = View.VISIBLE
            } else {
                flCurrentUserMask.visibility = View.GONE
                tvCurrentUser.visibility = View.GONE
                tvNeedReLogin.visibility = View.GONE
            }
        }
    }

    /**
     * Masks the first non-empty value among login name, phone and email in that order; when all
     * three are null or empty it returns the third-party-login string.
     */
    fun getMaskedUserName(loginName: String?, phone: String?, email: String?): String {
        // Hides part of an e-mail address or of any other account text
        val mask = { text: String ->
            if (text.contains("@")) {
                Pattern.compile(".{0,4}(.+@.+)").matcher(text).replaceAll("****$1")
            } else {
                // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678";
                // text shorter than 8 characters does not match and is returned unchanged.
                Pattern.compile("(.{3}).+(.{4})").matcher(text).replaceAll("$1****$2")
            }
        }
        if (loginName != null && loginName != "") {
            return mask(loginName)
        } else if (phone != null && phone != "") {
            return mask(phone)
        } else if (email != null && email != "") {
            return mask(email)
        }
        return mContext.getString(R.string.third_party_login)
    }
}
