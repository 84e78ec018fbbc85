/*
 * Wraps an AttendanceConfiguration one level down: data is an inner object whose only field,
 * AttendSet, holds the configuration.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.JsonBean;

public class GetAttenddanceConfigurationResultBean extends JsonBean {
    private AttenddanceConfigurationResult data;

    public AttenddanceConfigurationResult getData() {
        return data;
    }

    public void setData(AttenddanceConfigurationResult data) {
        this.data = data;
    }

    public class AttenddanceConfigurationResult {
        /**
         * The field is capitalised while its accessors use attendSet, so field-based and
         * property-based mappings see different names.
         */
        private AttendanceConfiguration AttendSet;

        public AttendanceConfiguration getAttendSet() {
            return AttendSet;
        }

        public void setAttendSet(AttendanceConfiguration attendSet) {
            AttendSet = attendSet;
        }
    }
}
