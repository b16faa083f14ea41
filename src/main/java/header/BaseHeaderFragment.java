package header;

public abstract class BaseHeaderFragment extends androidx.fragment.app.Fragment {
}
