/*
 * Data holder pairing a message with an uptime value; Lombok generates accessors, both
 * constructors and toString.
 */
package com.seldatix.lai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@lombok.ToString
public class HealthResult {
    private String message;
    private Long uptime;

}
