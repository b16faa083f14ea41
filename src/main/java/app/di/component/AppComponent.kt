package app.di.component

import android.app.Application
import com.fenrabex.fr.FenrabexApplication

// Written from its caller (the old FenrabexApplication): the old version's Dagger component.
interface AppComponent {
    fun setApplication(application: Application)

    fun builder(): Builder

    interface Builder {
        fun inject(application: FenrabexApplication)
    }
}
