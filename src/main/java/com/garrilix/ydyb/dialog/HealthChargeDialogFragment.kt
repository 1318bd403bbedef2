package com.garrilix.ydyb.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garrilix.ydyb.R

/**
 * 健康充电说明: tips for charging the battery kindly, closed by its button.
 */
class HealthChargeDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_health_charge, container, false)
        view.findViewById<View>(R.id.knowTv).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        fun newInstance(): HealthChargeDialogFragment = HealthChargeDialogFragment()
    }
}
