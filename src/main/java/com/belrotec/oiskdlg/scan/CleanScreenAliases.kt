/*
 * Gives three scan screens extra names: FileTypeListActivity, AudioListActivity and
 * ApkListActivity.
 */
package com.belrotec.oiskdlg.scan

typealias FileTypeListActivity = CleanMediaActivity
typealias AudioListActivity = TrashActivity
typealias ApkListActivity = CleanProgressActivity
