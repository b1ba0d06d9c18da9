package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 勤务圈查询。查询条件（orgId/uid、分页）目前都拼在 url 上，所以没有字段。
 */
public class GetPoliceAffairsReqBean implements Serializable {
}
