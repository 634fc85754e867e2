/*
 * Model with no behaviour; the fragment fetches its data itself.
 */
package com.seldatix.nursingfamily.service.introduce;

public class IntroduceModelImp implements IntroduceModel {
}
