/*
 * Holds one game record read from JSON: Gson maps each annotated field to the key named in its
 * @SerializedName. The record includes a list of checkpoints and a list of role entries, and each
 * role entry carries its own list of skills. The outer class and its three static nested classes
 * all implement Serializable, so a whole record and its nested lists can be passed around as one
 * serialized object. Two transient Boolean flags hold per-item screen state (selection and
 * delete-checkbox visibility). Gson's default settings and Java serialization both skip them.
 */
package com.dranonor.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The fields from gameId through status are public, so they can be read or written directly as
 * well as through the getters. gameDefaultKey, gameSkill and configVersion are private and can
 * only be reached through their accessors.
 */
public class GameInfos implements Serializable {

    @SerializedName("gameId")
    public int gameId;
    @SerializedName("gameIntroduce")
    public String gameIntroduce;
    @SerializedName("gameRoom")
    public String gameRoom;
    @SerializedName("gameScreenshot")
    public String gameScreenshot;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("sort")
    public int sort;
    @SerializedName("gameIcon")
    public String gameIcon;
    @SerializedName("gameCheckPoint")
    public List<GameCheckPointDTO> gameCheckPoint;
    @SerializedName("isMyGame")
    public int isMyGame;
    @SerializedName("gameXml")
    public String gameXml;
    @SerializedName("gameName")
    public String gameName;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("gameLabel")
    public String gameLabel;
    @SerializedName("modularTitle")
    public String modularTitle;
    @SerializedName("gameOperation")
    public String gameOperation;
    @SerializedName("typeId")
    public String typeId;
    @SerializedName("gameBrief")
    public String gameBrief;
    @SerializedName("modularId")
    public String modularId;
    @SerializedName("status")
    public int status;
    @SerializedName("gameDefaultKey")
    private String gameDefaultKey;
    @SerializedName("gameSkill")
    private List<GameSkillDTO> gameSkill;
    @SerializedName("configVersion")
    private String configVersion;
    /**
     * Starts false for objects built by either constructor, and by Gson, which uses the
     * no-argument constructor when one exists. A copy restored by Java deserialization holds null
     * instead, because field initializers of a Serializable class are not run again. Callers that
     * unbox getChecked() must allow for null on such copies.
     */
    private transient Boolean isChecked = false;

    //标记是否显示删除多选按钮界面
    private transient Boolean isShowDeleteGameCheckbox=false;

    /**
     * Leaves every field at its Java default (0 for ints, null for strings and lists), except the
     * two transient flags, which their initializers set to false.
     */
    public GameInfos() {

    }


    /**
     * Copies each argument into the matching field without checks, so null strings or lists pass
     * straight through. Lists are stored by reference, so later changes to the caller's list show
     * up in this record. The transient flags are not parameters and start false.
     */
    public GameInfos(int gameId, String gameIntroduce, String gameRoom, String gameScreenshot, String typeName, int sort, String gameIcon, List<GameCheckPointDTO> gameCheckPoint, int isMyGame, String gameXml, String gameName, String createTime, String gameLabel, String modularTitle, String gameOperation, String typeId, String gameBrief, String modularId, int status, String gameDefaultKey, List<GameSkillDTO> gameSkill, String configVersion) {
        this.gameId = gameId;
        this.gameIntroduce = gameIntroduce;
        this.gameRoom = gameRoom;
        this.gameScreenshot = gameScreenshot;
        this.typeName = typeName;
        this.sort = sort;
        this.gameIcon = gameIcon;
        this.gameCheckPoint = gameCheckPoint;
        this.isMyGame = isMyGame;
        this.gameXml = gameXml;
        this.gameName = gameName;
        this.createTime = createTime;
        this.gameLabel = gameLabel;
        this.modularTitle = modularTitle;
        this.gameOperation = gameOperation;
        this.typeId = typeId;
        this.gameBrief = gameBrief;
        this.modularId = modularId;
        this.status = status;
        this.gameDefaultKey = gameDefaultKey;
        this.gameSkill = gameSkill;
        this.configVersion = configVersion;
    }

    /**
     * Returns the Boolean object itself rather than a primitive, so the result carries the null
     * case described on the field.
     */
    public Boolean getShowDeleteGameCheckbox() {
        return isShowDeleteGameCheckbox;
    }

    public void setShowDeleteGameCheckbox(Boolean showDeleteGameCheckbox) {
        isShowDeleteGameCheckbox = showDeleteGameCheckbox;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this record and anything serialized from it afterwards.
     */
    public List<GameSkillDTO> getGameSkill() {
        return gameSkill;
    }

    public void setGameSkill(List<GameSkillDTO> gameSkill) {
        this.gameSkill = gameSkill;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public String getGameDefaultKey() {
        return gameDefaultKey;
    }

    public void setGameDefaultKey(String gameDefaultKey) {
        this.gameDefaultKey = gameDefaultKey;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameIntroduce() {
        return gameIntroduce;
    }

    public void setGameIntroduce(String gameIntroduce) {
        this.gameIntroduce = gameIntroduce;
    }

    public String getGameRoom() {
        return gameRoom;
    }

    public void setGameRoom(String gameRoom) {
        this.gameRoom = gameRoom;
    }

    public String getGameScreenshot() {
        return gameScreenshot;
    }

    public void setGameScreenshot(String gameScreenshot) {
        this.gameScreenshot = gameScreenshot;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    /**
     * Also returns the live list, and returns null when the JSON had no gameCheckPoint key.
     */
    public List<GameCheckPointDTO> getGameCheckPoint() {
        return gameCheckPoint;
    }

    public void setGameCheckPoint(List<GameCheckPointDTO> gameCheckPoint) {
        this.gameCheckPoint = gameCheckPoint;
    }

    public int getIsMyGame() {
        return isMyGame;
    }

    public void setIsMyGame(int isMyGame) {
        this.isMyGame = isMyGame;
    }

    public String getGameXml() {
        return gameXml;
    }

    public void setGameXml(String gameXml) {
        this.gameXml = gameXml;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGameLabel() {
        return gameLabel;
    }

    public void setGameLabel(String gameLabel) {
        this.gameLabel = gameLabel;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getGameOperation() {
        return gameOperation;
    }

    public void setGameOperation(String gameOperation) {
        this.gameOperation = gameOperation;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getGameBrief() {
        return gameBrief;
    }

    public void setGameBrief(String gameBrief) {
        this.gameBrief = gameBrief;
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * One element of the gameCheckPoint list. Being static, it holds no reference to an enclosing
     * GameInfos, so Gson can create list elements without an outer instance. Nothing here ties its
     * gameId to the enclosing record's gameId, so the two can differ.
     */
    public static class GameCheckPointDTO implements Serializable {

        @SerializedName("checkpointName")
        private String checkpointName;
        @SerializedName("checkpointPicture")
        private String checkpointPicture;
        @SerializedName("configName")
        private String configName;
        @SerializedName("createTime")
        private String createTime;
        /**
         * An int, like the outer gameId, so an absent key reads as 0. The ids in GameSkillDTO are
         * Integer and read as null instead.
         */
        @SerializedName("gameId")
        private int gameId;
        @SerializedName("id")
        private int id;

        public String getCheckpointName() {
            return checkpointName;
        }

        public void setCheckpointName(String checkpointName) {
            this.checkpointName = checkpointName;
        }

        public String getCheckpointPicture() {
            return checkpointPicture;
        }

        public void setCheckpointPicture(String checkpointPicture) {
            this.checkpointPicture = checkpointPicture;
        }

        public String getConfigName() {
            return configName;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One element of the outer gameSkill list. Most of its keys are snake_case (create_time,
     * game_id, role_icon), but its nested list uses the camelCase key gameSkill. The annotations
     * fix these exact names, so Java fields can be renamed but the strings must match the JSON.
     */
    public static class GameSkillDTO implements Serializable {

        @SerializedName("create_time")
        private String createTime;
        /**
         * Boxed, so an absent game_id leaves null. Assigning getGameId() to an int then throws
         * NullPointerException during unboxing.
         */
        @SerializedName("game_id")
        private Integer gameId;
        /**
         * Uses the same JSON key as the outer GameInfos.gameSkill but holds a different element
         * type. Gson picks the class from where the key sits in the nesting.
         */
        @SerializedName("gameSkill")
        private List<GameSkilloBject> gameSkill;
        @SerializedName("id")
        private Integer id;
        @SerializedName("role_icon")
        private String roleIcon;
        @SerializedName("role_memory")
        private String roleMemory;
        @SerializedName("role_memory_address")
        private String roleMemoryAddress;
        @SerializedName("role_name")
        private String roleName;

        public String getRoleIcon() {
            return roleIcon;
        }

        public void setRoleIcon(String roleIcon) {
            this.roleIcon = roleIcon;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public List<GameSkilloBject> getGameSkill() {
            return gameSkill;
        }

        public void setGameSkill(List<GameSkilloBject> gameSkill) {
            this.gameSkill = gameSkill;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getRoleMemoryAddress() {
            return roleMemoryAddress;
        }

        public void setRoleMemoryAddress(String roleMemoryAddress) {
            this.roleMemoryAddress = roleMemoryAddress;
        }

        public String getRoleMemory() {
            return roleMemory;
        }

        public void setRoleMemory(String roleMemory) {
            this.roleMemory = roleMemory;
        }

        public Integer getGameId() {
            return gameId;
        }

        public void setGameId(Integer gameId) {
            this.gameId = gameId;
        }


        /**
         * One skill of a role. Every field is an Integer or String, so each missing key yields
         * null rather than 0. Nothing here checks that gameRoleId matches the id of the enclosing
         * GameSkillDTO.
         */
        public static class GameSkilloBject implements Serializable {

            @SerializedName("gameRoleId")
            private Integer gameRoleId;
            @SerializedName("id")
            private Integer id;
            @SerializedName("skillKeyName")
            private String skillKeyName;
            @SerializedName("skillKeyValue")
            private String skillKeyValue;
            @SerializedName("skillName")
            private String skillName;
            @SerializedName("skillPicture")
            private String skillPicture;
            @SerializedName("skillShortcut")
            private String skillShortcut;

            public Integer getGameRoleId() {
                return gameRoleId;
            }

            public void setGameRoleId(Integer gameRoleId) {
                this.gameRoleId = gameRoleId;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getSkillKeyName() {
                return skillKeyName;
            }

            public void setSkillKeyName(String skillKeyName) {
                this.skillKeyName = skillKeyName;
            }

            public String getSkillKeyValue() {
                return skillKeyValue;
            }

            public void setSkillKeyValue(String skillKeyValue) {
                this.skillKeyValue = skillKeyValue;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            public String getSkillPicture() {
                return skillPicture;
            }

            public void setSkillPicture(String skillPicture) {
                this.skillPicture = skillPicture;
            }

            public String getSkillShortcut() {
                return skillShortcut;
            }

            public void setSkillShortcut(String skillShortcut) {
                this.skillShortcut = skillShortcut;
            }
        }
    }
}
