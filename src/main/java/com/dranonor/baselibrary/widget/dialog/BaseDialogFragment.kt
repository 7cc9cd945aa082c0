package com.dranonor.baselibrary.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.dranonor.baselibrary.R
import com.dranonor.baselibrary.widget.inflateBinding

/**
 * A dialog whose content is the ViewBinding [VB] named as type argument, inflated when the view
 * is created; [initData] then wires it. [binding] stays set after the view and the fragment are
 * destroyed. The window has no title and no frame: the layout draws its own background.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    lateinit var binding: VB

    /** Gravity of the window; -1 keeps the theme's (centred). */
    open val gravity: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    abstract fun initData()

    /** Shows the dialog, tagged with its class name. */
    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
