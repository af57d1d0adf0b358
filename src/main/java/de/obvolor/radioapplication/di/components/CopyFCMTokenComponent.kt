/*
 * Child graph, from AppComponent.plus(CopyFCMTokenModule), that injects CopyFCMTokenActivity with
 * the parent's bindings plus that module's.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.CopyFCMTokenModule
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity

@Subcomponent(modules = [(CopyFCMTokenModule::class)])
interface CopyFCMTokenComponent{

    fun inject(activity: CopyFCMTokenActivity)

}
