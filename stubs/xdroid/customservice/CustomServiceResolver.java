package xdroid.customservice;

/**
 * Stand-in for xdroid's CustomServiceResolver: named objects kept by an activity or fragment;
 * a name it does not hold is asked of its parent resolver.
 */
public interface CustomServiceResolver {
    void putCustomService(String name, Object service);

    Object getCustomService(String name);

    CustomServiceResolver getParentResolver();
}
