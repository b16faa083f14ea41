/*
 * Shows one rubric alone. The view is built in code as a vertical layout with a toolbar, titled
 * from the arguments, above a container. Once the view exists, the editorial pager for the
 * configuration in the arguments is put into that container.
 */
package rubric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.fenrabex.fr.R
import com.google.android.material.appbar.MaterialToolbar
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.navigation.NavigationInfo
import java.util.UUID

/**
 * A rubric opened alone (the navigator's RUBRIC_DETAIL route): a toolbar with the rubric's title over the
 * editorial pager of its elements.
 */
class RubricFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialToolbar(context).apply { title = arguments?.getString("rubric_standalone.toolbar_title") })
            // The container needs this id so the pager transaction and the restore after
            // recreation can find it.
            addView(FragmentContainerView(context).apply { id = R.id.detail_container })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a configuration, the screen stays a toolbar over an empty container.
        val configuration = arguments?.getParcelable<EditorialConfiguration>("editorial.editorial_configuration") ?: return
        // After recreation the child fragment manager restores the pager itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            val pager = EditorialPagerFragment.newInstance(
                UUID.randomUUID().toString(),
                configuration,
                null,
                "rubric",
                null,
                null,
                arguments?.getParcelable<NavigationInfo>("rubric_standalone.navigation_info")
            )
            childFragmentManager.beginTransaction().replace(R.id.detail_container, pager).commit()
        }
    }
}
