package app.configuration.repository

import android.content.Context
import app.reader.ConfigRepository
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager

// Written from its caller (app.configuration.di.ConfigurationModule): the repository over the conf manager.
class ConfigRepositoryImpl(val context: Context, val confManager: ConfManager<Conf>) : ConfigRepository
