/*
 * Shows a three-level province, city and district picker in a dialog that slides up from the
 * bottom, and reports the chosen CityBean values to an OnCitySelectedListener. The constructor
 * builds the picker and its dialog once. setProvinceItems must run before show so that the wheels
 * and the provinceItems tree that the selection callback indexes into describe the same data. The
 * callback looks up the three selected indices in that tree rather than in the flattened column
 * lists. The setters return this so they can be chained.
 */
package com.ixvaza.xtraditionpos.uikit.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bigkoo.pickerview.R
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean

/**
 * 城市选择
 */
class CityPickerDialog(private val context: Activity, private val title: String) {

    /**
     * Kotlin runs this initializer before the init block because it is declared above it, so
     * createDialog's assignment is kept; declaring it below init would reset the built picker to
     * null.
     */
    private var pickerView: OptionsPickerView<CityBean>? = null

    private var onSelectListener: OnCitySelectedListener? = null

    /**
     * Starts empty and is replaced by reference in setProvinceItems, so later changes to the
     * caller's list change what the callback reads without updating the wheels.
     */
    private var provinceItems = mutableListOf<CityBean>()

    /**
     * Null when the picker exposes no dialog, and show then does nothing.
     */
    private val dialog: Dialog?

    init {
        this.dialog = createDialog(context)
    }

    private fun createDialog(context: Context): Dialog? {
        // options1, options2 and options3 are the selected indices of the province, city and
        // district wheels.
        pickerView = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
            val province = provinceItems[options1]
            // A province with no cities (an empty or null list) fires no callback at all.
            if (provinceItems[options1].list.isNullOrEmpty()) {
                return@OnOptionsSelectListener
            }
            val city = provinceItems[options1].list!![options2]
            // A city without districts (an empty or null list) reports a blank district with empty
            // code and name, not null.
            if (city.list.isNullOrEmpty()) {
                if (onSelectListener != null) {
                    val bean = CityBean()
                    bean.code = ""
                    bean.name = ""
                    onSelectListener?.onCitySelected(province, city, bean)
                }
                return@OnOptionsSelectListener
            }
            // With selection (0, 1, 2) this reads provinceItems[0].list[1].list[2].
            val district = provinceItems[options1].list?.get(options2)?.list?.get(options3)

            if (onSelectListener != null) {
                onSelectListener?.onCitySelected(province, city, district)
            }
        })
                .setTitleText(title)
                .isDialog(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()

        val dialog = pickerView?.dialog
        if (dialog != null) {

            // Makes the picker content span the full width at the bottom, with its height fitted
            // to the content.
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
        return dialog
    }

    /**
     * The lists must be parallel: options2Items[i] holds province i's cities, and
     * options3Items[i][j] holds the districts of city j in that province.
     */
    private fun applyOptions(options1Items: MutableList<CityBean>, options2Items: MutableList<MutableList<CityBean>>, options3Items: MutableList<MutableList<MutableList<CityBean>>>): CityPickerDialog {
        pickerView?.setPicker(options1Items, options2Items, options3Items)
        return this
    }


    fun setOnSelectListener(listener: OnCitySelectedListener): CityPickerDialog {
        this.onSelectListener = listener
        return this
    }

    fun setProvinceItems(provinceItems: MutableList<CityBean>): CityPickerDialog {
        this.provinceItems = provinceItems
        val options2Items = mutableListOf<MutableList<CityBean>>()//省对应的市

        val options3Items = mutableListOf<MutableList<MutableList<CityBean>>>()//市对应的区、

        // Every province adds an entry, even when its city list is null, so the indices stay
        // aligned. Provinces [A(null), B(x, y)] give options2Items [[], [x, y]] and options3Items
        // [[], [x's districts, y's districts]].
        for (province in provinceItems) {
            val cityItems = mutableListOf<CityBean>()
            val districtItems = mutableListOf<MutableList<CityBean>>()
            province.list?.let {
                for (city in it) {
                    cityItems.add(city)
                    val districts = mutableListOf<CityBean>()
                    city.list?.let {
                        for (district in it) {
                            districts.add(district)
                        }
                    }
                    districtItems.add(districts)
                }
            }
            options2Items.add(cityItems)
            options3Items.add(districtItems)
        }
        return applyOptions(provinceItems, options2Items, options3Items)
    }

    fun show() {
        // Shows nothing when the activity is finishing or the dialog is already visible, so
        // repeated calls don't stack.
        if (context.isFinishing || dialog != null && dialog.isShowing) return
        dialog?.show()
    }

    interface OnCitySelectedListener {
        fun onCitySelected(province: CityBean?, city: CityBean?, district: CityBean?)
    }
}
