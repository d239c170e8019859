package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/** A fragment's arguments, with the fragment they were given to. */
class FragmentArguments(val fragment: Fragment, val arguments: Bundle?)
