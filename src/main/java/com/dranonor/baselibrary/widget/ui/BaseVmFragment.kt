package com.dranonor.baselibrary.widget.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dranonor.baselibrary.widget.inflateBinding
import com.dranonor.baselibrary.widget.typeArgument

/**
 * A fragment showing the ViewBinding [VB] and backed by the ViewModel [VM], both named as type
 * arguments. onCreate makes [viewModel] with [setVmFactory] and calls [initObserve], once for the
 * fragment; each new view is inflated into [binding], then [initView] and [initData] run.
 */
abstract class BaseVmFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, setVmFactory()).get(typeArgument(this, ViewModel::class.java)) as VM
        initObserve()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /** The factory that makes [viewModel]. */
    abstract fun setVmFactory(): ViewModelProvider.Factory

    abstract fun initView()

    open fun initData() {
    }

    /** Observes [viewModel]; the observers live as long as the fragment. */
    open fun initObserve() {
    }
}
