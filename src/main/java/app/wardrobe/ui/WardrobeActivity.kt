/*
 * Hosts WardrobeFragment in the wardrobe_host container and forwards every activity result it
 * receives to whatever fragment sits there.
 */
package app.wardrobe.ui

import android.content.Intent
import android.os.Bundle
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R

/** Hosts WardrobeFragment. */
class WardrobeActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.wardrobe_host_activity

    override fun initContent(bundle: Bundle?) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (bundle == null) supportFragmentManager.beginTransaction().add(R.id.wardrobe_host, WardrobeFragment()).commit()
    }

    override fun initViews() {}

    /** PermissionUtils opens the all-files-access settings from this Activity (request 1111); the fragment retries on return. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for a request the activity started does not reach the fragment on its own, so
        // it is passed on. Nothing happens when the container is empty.
        supportFragmentManager.findFragmentById(R.id.wardrobe_host)?.onActivityResult(requestCode, resultCode, data)
    }
}
