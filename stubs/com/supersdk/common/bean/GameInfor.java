// Stand-in for the game SDK's role report (a sign-in and billing service, not rebuilt): it holds the
// values its setters take.
package com.supersdk.common.bean;

public class GameInfor {
    private String role_type, service_name, service_id, role_id, role_name, role_level, money, vip,
            role_time, describe, experience, partyName;

    public void setRole_type(String role_type) { this.role_type = role_type; }
    public void setService_name(String service_name) { this.service_name = service_name; }
    public void setService_id(String service_id) { this.service_id = service_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public void setRole_level(String role_level) { this.role_level = role_level; }
    public void setMoney(String money) { this.money = money; }
    public void setVip(String vip) { this.vip = vip; }
    public void setRole_time(String role_time) { this.role_time = role_time; }
    public void setDescribe(String describe) { this.describe = describe; }
    public void setExperience(String experience) { this.experience = experience; }
    public void setPartyName(String partyName) { this.partyName = partyName; }

    @Override
    public String toString() {
        return "role_type=" + role_type + " service_name=" + service_name + " service_id=" + service_id
                + " role_id=" + role_id + " role_name=" + role_name + " role_level=" + role_level
                + " money=" + money + " vip=" + vip + " role_time=" + role_time + " describe=" + describe
                + " experience=" + experience + " partyName=" + partyName;
    }
}
