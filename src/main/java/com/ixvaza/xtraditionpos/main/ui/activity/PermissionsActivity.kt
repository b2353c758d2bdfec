package com.ixvaza.xtraditionpos.main.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity

/**
 * Asks for the permissions SplashActivity passes in the extra. It answers RESULT_OK when all are
 * granted and 1 when any is refused; the splash closes on 1.
 */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra("com.ixvaza.xtraditionpos.permission.extra_permission") ?: arrayOf()
        ActivityCompat.requestPermissions(this, permissions, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        setResult(if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) RESULT_OK else 1)
        finish()
    }
}
