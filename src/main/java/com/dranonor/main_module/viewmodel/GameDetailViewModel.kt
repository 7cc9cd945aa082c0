/*
 * A ViewModel that adds no state or methods of its own.
 */
package com.dranonor.main_module.viewmodel

import androidx.lifecycle.ViewModel

class GameDetailViewModel : ViewModel()
