// Stand-in for StateView (com.tqzhang.stateview), not served by any registry here:
// the app-wide set of page states and the one shown first, made once by its Builder.
package com.tqzhang.stateview.core;

import com.tqzhang.stateview.stateview.BaseStateControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadState {
    private static volatile LoadState defaultState = new LoadState(new Builder());

    private final List<BaseStateControl> states;
    private final Class<? extends BaseStateControl> defaultCallback;

    private LoadState(Builder builder) {
        this.states = Collections.unmodifiableList(new ArrayList<>(builder.states));
        this.defaultCallback = builder.defaultCallback;
    }

    public static LoadState getDefault() {
        return defaultState;
    }

    public List<BaseStateControl> getStates() {
        return states;
    }

    public Class<? extends BaseStateControl> getDefaultCallback() {
        return defaultCallback;
    }

    public static class Builder {
        private final List<BaseStateControl> states = new ArrayList<>();
        private Class<? extends BaseStateControl> defaultCallback;

        public Builder register(BaseStateControl state) {
            states.add(state);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends BaseStateControl> state) {
            this.defaultCallback = state;
            return this;
        }

        /** makes this set the app-wide one */
        public void build() {
            defaultState = new LoadState(this);
        }
    }
}
