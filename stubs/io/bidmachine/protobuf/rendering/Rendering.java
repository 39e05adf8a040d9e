// Stand-in for BidMachine's rendering protobuf message: the rendering configuration of an ad (orientation,
// cache type) and the enums of its phases, events and view components.
package io.bidmachine.protobuf.rendering;

public final class Rendering {
    private static final Rendering DEFAULT_INSTANCE = new Rendering(Orientation.ORIENTATION_INVALID,
            CacheType.CACHE_TYPE_INVALID);

    private final Orientation orientation;
    private final CacheType cacheType;

    /**
     * This public constructor takes null, so either getter may give null, whereas a generated
     * protobuf message has no public constructor and its enum getters never give null.
     */
    public Rendering(Orientation orientation, CacheType cacheType) {
        this.orientation = orientation;
        this.cacheType = cacheType;
    }

    public static Rendering getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public enum Orientation {
        ORIENTATION_INVALID,
        ORIENTATION_SYSTEM,
        ORIENTATION_PORTRAIT,
        ORIENTATION_LANDSCAPE,
        UNRECOGNIZED
    }

    public enum CacheType {
        CACHE_TYPE_INVALID,
        CACHE_TYPE_FULL_LOAD,
        CACHE_TYPE_PARTIAL_LOAD,
        CACHE_TYPE_STREAM_LOAD,
        UNRECOGNIZED
    }

    public static final class Image {
        private Image() {
        }

        public enum ScaleType {
            /**
             * Holds only UNRECOGNIZED here, whereas a generated proto3 enum always also has a
             * constant numbered zero, and none of these enums has getNumber.
             */
            UNRECOGNIZED
        }
    }

    public static final class Phase {
        private Phase() {
        }

        public static final class Event {
            private Event() {
            }

            public enum EventName {
                EVENT_NAME_INVALID,
                EVENT_NAME_ON_SCHEDULED,
                EVENT_NAME_ON_START,
                EVENT_NAME_ON_IMPRESSION,
                EVENT_NAME_ON_BILLABLE_IMPRESSION,
                EVENT_NAME_ON_FIRST_QUARTILE,
                EVENT_NAME_ON_MIDPOINT,
                EVENT_NAME_ON_THIRD_QUARTILE,
                EVENT_NAME_ON_COMPLETE,
                EVENT_NAME_ON_PROGRESS,
                EVENT_NAME_ON_PAUSE,
                EVENT_NAME_ON_RESUME,
                EVENT_NAME_ON_MUTE,
                EVENT_NAME_ON_UNMUTE,
                EVENT_NAME_ON_SKIP,
                EVENT_NAME_ON_CLICK,
                EVENT_NAME_ON_CLICK_RESOLVED,
                EVENT_NAME_ON_NAVIGATE,
                EVENT_NAME_ON_EXPAND,
                EVENT_NAME_ON_COLLAPSE,
                EVENT_NAME_ON_USE_CUSTOM_CLOSE,
                EVENT_NAME_ON_CLOSE,
                UNRECOGNIZED
            }

            public static final class Task {
                private Task() {
                }

                public enum TaskName {
                    UNRECOGNIZED
                }
            }
        }

        public static final class ViewComponent {
            private ViewComponent() {
            }

            public enum ViewComponentType {
                UNRECOGNIZED
            }

            public static final class Layout {
                private Layout() {
                }

                public static final class Constraint {
                    private Constraint() {
                    }

                    public enum Anchor {
                        UNRECOGNIZED
                    }
                }
            }
        }
    }
}
