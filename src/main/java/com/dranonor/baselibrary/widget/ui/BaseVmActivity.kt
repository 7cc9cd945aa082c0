package com.dranonor.baselibrary.widget.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dranonor.baselibrary.widget.inflateBinding
import com.dranonor.baselibrary.widget.typeArgument

/**
 * An activity showing the ViewBinding [VB] and backed by the ViewModel [VM], both named as type
 * arguments. onCreate inflates [binding], makes [viewModel] with [setVmFactory], then calls
 * [initView]. The ViewModel is kept under its class's default key, so
 * ViewModelProvider(this).get(VM::class.java) returns the same one.
 */
abstract class BaseVmActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(this, layoutInflater, null)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, setVmFactory()).get(typeArgument(this, ViewModel::class.java)) as VM
        initView()
    }

    /** The factory that makes [viewModel]. */
    abstract fun setVmFactory(): ViewModelProvider.Factory

    abstract fun initView()
}
