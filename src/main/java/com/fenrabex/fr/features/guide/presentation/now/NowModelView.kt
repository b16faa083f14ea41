package com.fenrabex.fr.features.guide.presentation.now

// Written from its caller (the old "now" screen's ProgrammesViewHolder, whose click listener hands it): a programme on air.
class NowModelView
