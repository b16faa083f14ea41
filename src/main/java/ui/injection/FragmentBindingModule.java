/*
 * Dagger module with no bindings of its own; it only includes AndroidSupportInjectionModule.
 */
package ui.injection;

@dagger.Module(includes = {dagger.android.support.AndroidSupportInjectionModule.class})
public abstract class FragmentBindingModule {
}
