package com.dranonor.baselibrary.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The class given for a type parameter bounded by [bound] in the generic superclasses of [owner]'s
 * class: for `class LoginActivity : BaseVmActivity<LoginViewModel, ActivityLoginBinding>()` and
 * ViewBinding, ActivityLoginBinding. The nearest superclass that names one wins.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(owner: Any, bound: Class<T>): Class<out T> {
    var type: Class<*>? = owner.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            generic.actualTypeArguments.firstOrNull { it is Class<*> && bound.isAssignableFrom(it) }
                ?.let { return it as Class<out T> }
        }
        type = type.superclass
    }
    throw IllegalStateException("${owner.javaClass.name} names no ${bound.simpleName} type argument")
}

/**
 * Inflates the ViewBinding named in [owner]'s type arguments through its generated static
 * inflate(LayoutInflater, ViewGroup, boolean), not attached to [parent].
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB =
    typeArgument(owner, ViewBinding::class.java)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as VB
