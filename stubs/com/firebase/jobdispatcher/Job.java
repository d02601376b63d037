/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): a job to schedule
 * (service, tag, recurrence, lifetime, trigger) and its Builder.
 */
package com.firebase.jobdispatcher;

public final class Job {
    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final int lifetime;
    private final JobTrigger trigger;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.recurring = builder.recurring;
        this.lifetime = builder.lifetime;
        this.trigger = builder.trigger;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public int getLifetime() {
        return lifetime;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        /**
         * The default trigger in this stub is a window of 0 to 30 seconds; the library's Builder
         * defaults to Trigger.NOW.
         */
        private JobTrigger trigger = Trigger.executionWindow(0, 30);

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * Only a missing service or tag fails here, with IllegalStateException; the library throws
         * a ValidationException instead.
         */
        public Job build() {
            if (service == null) {
                throw new IllegalStateException("A job needs a service");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalStateException("A job needs a tag");
            }
            return new Job(this);
        }
    }
}
