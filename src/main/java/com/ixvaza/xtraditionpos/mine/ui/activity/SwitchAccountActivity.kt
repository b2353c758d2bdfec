/*
 * Lists the main account together with the loaded accounts and switches the session to the tapped
 * one. UserPresenter delivers the list to onAccounts, which tags it and prepends the main account
 * before handing it to SwitchAccountAdapter. A tap calls switchAccount, and onUser stores the new
 * token and reloads the list.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User
import com.ixvaza.xtraditionpos.mine.adapter.SwitchAccountAdapter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.SwitchAccount
import com.ixvaza.xtraditionpos.mine.view.AccountCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class SwitchAccountActivity : BaseActivity(), AccountCallback, SwitchAccountAdapter.ItemClickListener<SwitchAccount> {

    private var presenter: UserPresenter? = null
    private var adapter: SwitchAccountAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_switch_account
    }

    override fun initViews() {
        setCenterTitle(R.string.text_switch_business)
        setLeftIcon(R.drawable.icon_nav_back)
        adapter = SwitchAccountAdapter(this)
        findViewById<RecyclerView>(R.id.id_activity_switch_account_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.id_activity_switch_account_recycler_view)?.let {
            it.adapter = adapter
        }
    }

    override fun initListeners() {

    }

    override fun initPresenter() {
        presenter = UserPresenter(this, WeakReference<AccountCallback>(this))
        // The first load is requested before the presenter is added as a lifecycle observer.
        presenter?.loadAccounts()
        lifecycle.addObserver(presenter!!)
    }

    override fun onItemClick(view: View, position: Int, data: SwitchAccount) {
        presenter?.let {
            // merno is force-unwrapped, so tapping an item without it throws here.
            it.switchAccount(data.userType.toString(), data.merno!!)
        }
    }

    override fun onUser(user: User?) {
        // The returned token replaces the stored one even if it is null, and then the list is
        // reloaded.
        UserStorage.setToken(user?.token)
        ToastUtils.makeText(this, R.string.text_switch_success, Toast.LENGTH_SHORT).show()
        presenter?.loadAccounts()
    }

    override fun onAccounts(list: MutableList<SwitchAccount>) {
        // Every loaded item gets userType 2, and merMain becomes 1 if any item has defaultMer 1.
        // For example, defaultMer values [0, 1] give merMain 1, so the prepended main entry gets 2
        // as its last argument, while [0, null] gives 1. The list is changed in place and passed
        // on as is.
        var merMain = 0
        list.forEach {
            if (null != it.defaultMer && it.defaultMer == 1) {
                merMain = 1
            }
            it.userType = 2
        }
        // The main account is marked default (1) only when no sub-account is
        list.add(0, SwitchAccount("主账号", UserStorage.getUserName(), 1,
                if (merMain == 0) 1 else 2
        ))
        adapter?.setData(list)
    }

}
