package com.ixvaza.xtraditionpos.service.ui.fragment

import android.support.v4.app.Fragment

/**
 * The service tab (MainActivity index 3). No tab shows it, so it holds no view.
 */
class ServiceFragment : Fragment()
