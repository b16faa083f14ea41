package ui.injection;

@dagger.Module(includes = {rf.a_2.class})
public abstract class FragmentBindingModule {
}
