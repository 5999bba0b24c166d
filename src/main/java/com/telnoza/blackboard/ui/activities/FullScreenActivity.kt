/*
 * Base activity that shows a subclass-supplied view binding's root as its content.
 */
package com.telnoza.blackboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class FullScreenActivity<VB: ViewBinding> : AppCompatActivity() {

    /**
     * This is read in onCreate, so it must be available by then.
     */
    abstract val binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }
}
