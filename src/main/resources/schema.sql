-- Tables of the MySQL data source, with the default names of config.yml (DataSource.MySQL)
CREATE TABLE IF NOT EXISTS vme_playerdata (
    uuid VARCHAR(36) NOT NULL,
    economy VARCHAR(64) NOT NULL,
    balance VARCHAR(1024) NOT NULL DEFAULT '0',
    PRIMARY KEY (uuid, economy)
);

CREATE TABLE IF NOT EXISTS vme_boostersdata (
    uuid VARCHAR(36) NOT NULL,
    economy VARCHAR(64) NOT NULL,
    temp_boost DOUBLE NOT NULL DEFAULT 0,
    perm_boost DOUBLE NOT NULL DEFAULT 0,
    PRIMARY KEY (uuid, economy)
);

CREATE TABLE IF NOT EXISTS vme_boosterscooldown (
    uuid VARCHAR(36) NOT NULL,
    economy VARCHAR(64) NOT NULL,
    time BIGINT NOT NULL DEFAULT 0,
    cooldown INT NOT NULL DEFAULT 0,
    PRIMARY KEY (uuid, economy)
);
