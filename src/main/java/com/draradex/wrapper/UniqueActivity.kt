/*
 * Runs any fragment in a bare activity. Each launcher puts the fragment's class name under
 * EX_FRAGMENT. onCreate instantiates that class with the full intent extras as its arguments and
 * places it in android.R.id.content. UniFragment subclasses get those arguments in
 * onCreateWithExtras during onCreate. They finish setup in onPostActivityCreated, when their view
 * already exists.
 */
package com.draradex.wrapper

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity

/**
 * Hosts the one fragment named in its intent, with the intent's extras as the fragment's
 * arguments.
 */
class UniqueActivity : TranslucentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // The !! throws if the intent carries no fragment name, as when started without either
            // launcher.
            val fragment = Fragment.instantiate(this, intent.getStringExtra(EX_FRAGMENT)!!, intent.extras)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    abstract class UniFragment : Fragment() {
        abstract fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?)

        abstract fun onPostActivityCreated(savedInstanceState: Bundle?)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            onCreateWithExtras(savedInstanceState, arguments)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            onPostActivityCreated(savedInstanceState)
        }

        /**
         * Does nothing once the fragment is detached, because activity is then null.
         */
        fun finish() {
            activity?.finish()
        }

        fun setResult(resultCode: Int, data: Intent) {
            activity?.setResult(resultCode, data)
        }
    }

    companion object {
        private const val EX_FRAGMENT = "fragment"

        fun launcher(activity: Activity, fragment: Class<out Fragment>): Launcher {
            return Launcher.with(activity, UniqueActivity::class.java).putExtra(EX_FRAGMENT, fragment.name)
        }

        fun launcher(host: Fragment, fragment: Class<out Fragment>): Launcher {
            return Launcher.with(host, UniqueActivity::class.java).putExtra(EX_FRAGMENT, fragment.name)
        }
    }
}
