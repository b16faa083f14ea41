/*
 * Shows one list of channel groups, either categories or bouquets, chosen by the section argument
 * given to newInstance. Once the view exists, it observes the container from ChannelsViewModel and
 * maps the chosen group list into ChannelSection rows for a new ListSectionAdapter on each
 * emission. A row click comes back through onClick. That method rebuilds a bare Categorie or
 * Bouquet from the row's id and name and opens its choose screen through the host activity's
 * appNavigator. The host must implement ListSectionNavigator and must also be a ChannelsActivity.
 */
package com.fenrabex.fr.features.account.ui.channels.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Bouquet
import com.fenrabex.fr.core.initial.domain.model.initial.Canal
import com.fenrabex.fr.core.initial.domain.model.initial.Categorie
import com.fenrabex.fr.features.account.ui.channels.list.ChannelsActivity
import com.fenrabex.fr.features.account.viewmodel.ChannelsViewModel
import com.fenrabex.fr.features.account.viewmodel.ListSectionViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView

class ListSectionFragment : DaggerFragment(), ListSectionAdapter.OnClickListener {

    enum class Section {
        CATEGORIES,
        CLUSTER,
    }

    var adapter: ListSectionAdapter? = null

    @Inject
    lateinit var viewModelFactory: ListSectionViewModelFactory

    private var navigator: ListSectionNavigator? = null

    /**
     * Holds CATEGORIES until onViewCreated reads the argument.
     */
    private var section: Section = Section.CATEGORIES

    companion object {
        @JvmStatic
        fun newInstance(section: Section): Fragment {
            return ListSectionFragment().apply {
                arguments = Bundle().apply {
                    // Only the ordinal is stored, and onViewCreated maps it back through
                    // Section.values(), so reordering the enum changes which list an existing
                    // argument opens.
                    putInt("intent_section", section.ordinal)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A failed cast is rethrown with a message naming the host activity.
            navigator = context as ListSectionNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement ListSectionNavigator")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_program_channels_add_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key and missing arguments both fall back to ordinal 0, which is CATEGORIES.
        val sectionPosition: Int = arguments?.getInt("intent_section", Section.CATEGORIES.ordinal) ?: 0
        section = Section.values()[sectionPosition]

        // The provider uses this fragment's own viewModelStore, so the view model lives with the
        // fragment and is not shared with the activity.
        val viewModel =
            ViewModelProvider(viewModelStore, viewModelFactory)[ChannelsViewModel::class.java]

        // Each emission builds a fresh adapter, and a null container throws at the non-null
        // assertion.
        viewModel.containerLiveData.observe(viewLifecycleOwner, Observer { container ->
            adapter = when (section) {
                Section.CLUSTER -> {
                    val sections = container!!.bouquets.map { ChannelSection(it.id, it.nom, Section.CLUSTER) }
                    ListSectionAdapter(sections, this)
                }
                Section.CATEGORIES -> {
                    val sections = container!!.categories.map { ChannelSection(it.id, it.nom, Section.CATEGORIES) }
                    ListSectionAdapter(sections, this)
                }
            }

            val linearLayoutManager = LinearLayoutManager(context)
            recycler_view.layoutManager = linearLayoutManager
            recycler_view.adapter = adapter
            // The observer can run more than once, so the count check keeps dividers from being
            // added again and stacking.
            if (recycler_view.itemDecorationCount == 0) recycler_view.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(resources.getDrawable(R.drawable.divider_list_default))
                }
            )
        })
    }

    override fun onClick(section: ChannelSection) {
        if (section.type == Section.CATEGORIES) {
            // navigator only serves as a check that the fragment is attached; the call itself goes
            // through the ChannelsActivity cast, which throws for any other host.
            navigator?.let {
                val categorie = Categorie(id = section.id, nom = section.name, positions = emptyList())
                (it as ChannelsActivity).appNavigator.showCategoryChoose(categorie)
            }
        } else if (section.type == Section.CLUSTER) {
            navigator?.let {
                // The bouquet carries only id and name, with both lists empty.
                val bouquet = Bouquet(section.id, section.name, emptyList(), emptyList<Canal>())
                (it as ChannelsActivity).appNavigator.showBouquetChoose(bouquet)
            }
        }
    }

}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val ListSectionFragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
