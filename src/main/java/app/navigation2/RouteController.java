package app.navigation2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Stack;

import fr.torralio.foundation.navigation.data.ActivityRoute;
import fr.torralio.foundation.navigation.data.DialogRoute;
import fr.torralio.foundation.navigation.data.FragmentRoute;
import fr.torralio.foundation.navigation.data.TabRoute;
import launch.LaunchMode;
import navstack.NavigationState;

/**
 * Shows the routes (tabs, fragments, dialogs, activities) of the application in the main activity and keeps
 * their back stacks.
 */
public interface RouteController {

    /** Binds the controller to the activity showing the routes, in the container [containerId]. */
    void attach(FragmentActivity activity, @Nullable Integer containerId, @Nullable NavigationState navigationState);

    /** Sets the root routes of the tabs and selects the tab [index]. */
    void setRootTabs(int index, List<TabRoute> tabList, boolean resetStack);

    boolean selectTab(String tag);

    void navigateToTab(int index, @Nullable LaunchMode launchMode, boolean checkIfSameLastTab);

    void navigateToFragment(FragmentRoute route, @Nullable LaunchMode launchMode, boolean addStack);

    void startActivityRoute(ActivityRoute route, @Nullable LaunchMode launchMode, boolean addStack);

    void showDialog(DialogRoute route, boolean addRoute);

    /** Leaves the top screen, or the screens above [destinationName] when given; false when there is nothing to leave. */
    boolean navigateBack(@Nullable String destinationName);

    @Nullable
    Stack<Object> getBackStack();

    int getBackStackSize();

    @Nullable
    Fragment getCurrentFragment();

    @Nullable
    List<Fragment> getCurrentFragments();

    void saveState(Bundle outState);

    void addNavigationListener(NavigationListener onNavigationListener);

    void removeNavigationListener(NavigationListener onNavigationListener);
}
