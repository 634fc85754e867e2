/*
 * Empty model contract for the group list screen.
 */
package com.seldatix.nursingfamily.service.introduce;

import com.seldatix.nursingfamily.base.Model;

public interface IntroduceModel extends Model{
}
