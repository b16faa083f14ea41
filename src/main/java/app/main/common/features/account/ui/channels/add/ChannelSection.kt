package app.main.common.features.account.ui.channels.add

// Written from its caller (the old add-channels screen's ListSectionAdapter): a section of channels, shown by its name.
class ChannelSection(val name: String?)
