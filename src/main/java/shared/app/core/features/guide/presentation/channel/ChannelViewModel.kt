package shared.app.core.features.guide.presentation.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import shared.app.core.features.guide.presentation.ScreenState
import java.util.Date

/** Loads a channel's programmes of the day. Written from its caller (the old ProgramChannelFragment). */
abstract class ChannelViewModel : ViewModel() {

    abstract val state: LiveData<ScreenState>

    abstract val programs: Programs

    abstract val selectedChannel: MutableLiveData<Chaine?>

    abstract val channelRepository: ChannelRepository

    abstract fun loadChannel(channel: Chaine?)

    /** What the programmes are chosen by: the filter and the day. */
    interface Programs {
        val byFilter: LiveData<Filter?>
        val byDate: LiveData<Date?>
    }
}
