/*
 * Gives ad calls shorter entry points. loadNativeAd passes the container to loadNative.
 * showInterstitialAd and showSaveAd both pass their block to loadInter in the same way.
 */
package com.ad.core

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative

fun Activity.loadNativeAd(container: ViewGroup) = loadNative(container)
fun showInterstitialAd(activity: Activity, block: () -> Unit) = activity.loadInter(block)
fun showSaveAd(activity: Activity, block: () -> Unit) = activity.loadInter(block)
