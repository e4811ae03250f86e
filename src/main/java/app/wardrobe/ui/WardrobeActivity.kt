package app.wardrobe.ui

import android.os.Bundle
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R

/** Hosts WardrobeFragment. */
class WardrobeActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.wardrobe_host_activity

    override fun initContent(bundle: Bundle?) {
        if (bundle == null) supportFragmentManager.beginTransaction().add(R.id.wardrobe_host, WardrobeFragment()).commit()
    }

    override fun initViews() {}
}
